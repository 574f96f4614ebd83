/*
 * Keeps an ordered, in-memory list of Video items and a cursor into it, shared as one instance per
 * injector. add and addAll append to the end, insert places an item at a given position, and next
 * and previous move the cursor without leaving the list. getActualVideo reads the item under the
 * cursor. has, updateIndex and getById match a video by the first header whose key is "referer" in
 * any case, compared to the id ignoring case.
 */
package com.dratania.android.domain

import android.util.Log
import com.dratania.android.domain.model.Video
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class VideoController
@Inject constructor() {

    private val TAG = VideoController::class.java.simpleName

    // Cursor used by getActualVideo. Neither insert nor either remove changes it, so get returns
    // null whenever it falls outside 0..size-1.
    private var index: Int = 0
    private val videos: ArrayList<Video> = ArrayList()

    fun add(video: Video) {
        Log.d(TAG, "Add video: $video")
        insert(getCount(), video)
    }

    fun insert(position: Int, video: Video) {
        videos.add(position, video)
    }

    // The address is the video's referer, compared ignoring case as in has and getById.
    fun remove(url: String) {
        if (url.isNotEmpty()) {
            Log.d(TAG, "Url removed: $url")
            videos.firstOrNull { it.referer.equals(url, ignoreCase = true) }?.let { videos.remove(it) }
        }
    }

    fun clear() {
        videos.clear()
        index = 0
    }

    operator fun get(position: Int): Video? {
        // With three videos, positions 0 to 2 return items, while -1 or 3 return null instead of
        // throwing.
        return if (videos.isEmpty() || position < 0 || position > videos.size - 1) null else videos[position]
    }

    fun getActualVideo(): Video? {
        Log.d(TAG, "Actual url: ${get(index)}")
        return get(index)
    }

    fun getCount(): Int {
        return videos.size
    }

    fun getVideos(): List<Video> {
        // Returns the backing list itself, so it reflects later adds and removes.
        return videos
    }

    fun getIndex(): Int {
        // Only the reported value is clamped. getActualVideo still reads the raw index.
        return if (index < 0) 0 else index
    }

    fun setIndex(i: Int) {
        index = i
    }

    fun next() {
        // With three videos and index 2, the cursor stays at 2 rather than passing the end.
        if (videos.isNotEmpty() && this.index < videos.size - 1) {
            index++
            Log.d(TAG, "Next. Actual index: $index")
        }
    }

    fun previous() {
        if (videos.isNotEmpty()) {
            if (this.index > 0) {
                index--
                Log.d(TAG, "Previous. Actual index: $index")
            }
        }
    }

    fun addAll(videoList: List<Video>) {
        Log.d(TAG, "Set videos: ${videoList.size}")
        for (video in videoList) {
            add(video)
        }
    }

    fun remove(index: Int) {
        videos.removeAt(index)
    }

    fun has(id: String?): Boolean {
        id ?: return false
        for (i in videos) {
            // The key is lowercased, so "Referer" and "REFERER" both match. Every video must carry
            // such a header, because first() throws NoSuchElementException on an empty result.
            val headers = i.headers.filter { it.key.lowercase() == "referer" }
            if (headers.values.first().equals(id, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    fun updateIndex(id: String?) {
        id ?: return
        for (i in 0 until videos.size) {
            val headers = videos[i].headers.filter { it.key.lowercase() == "referer" }
            if (headers.values.first().equals(id, ignoreCase = true)) {
                // Stops at the first match. If nothing matches, the cursor keeps its old value.
                index = i
                break
            }
        }
    }

    fun getById(id: String?): Video? {
        id ?: return null
        var newVideo: Video? = null
        for (i in 0 until videos.size) {
            val headers = videos[i].headers.filter { it.key.lowercase() == "referer" }
            if (headers.values.first().equals(id, ignoreCase = true)) {
                newVideo = videos[i]
                break
            }
        }

        return newVideo
    }

    fun destroy() {}
}
