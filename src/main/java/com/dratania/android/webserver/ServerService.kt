package com.dratania.android.webserver

import android.annotation.SuppressLint
import android.app.Service
import android.content.Intent
import android.net.wifi.WifiManager
import android.os.IBinder
import android.os.PowerManager
import app.core.domain.notification.NotificationUseCase
import app.core.server.ServerUseCase
import d.g.a.i_2
import d.g.a.j_2
import d.g.a.k_2
import e.a.c_2

class ServerService: c_2() {

    private var wakeLock: PowerManager.WakeLock? = null
    private var wifiLock: WifiManager.WifiLock? = null

    lateinit var serverUseCase: ServerUseCase
    lateinit var notifUseCase: NotificationUseCase

    override fun onBind (intent: Intent?): IBinder? = null

    @SuppressLint("InvalidWakeLockTag")
    override fun onStartCommand (intent: Intent?, flags: Int, startId: Int): Int {
        // An EXIT command stops the service instead of starting the server; START_NOT_STICKY keeps
        // the system from recreating it afterwards. A restart of the sticky service has no intent.
        if (intent?.getStringExtra("com.dratania.android.service.COMMAND") == "EXIT") {
            stopForeground(true)
            stopSelf()
            return Service.START_NOT_STICKY
        }
        try {
            // Start listening on the server port and wait for the socket to be set up
            val server = j_2.a
            val callback = serverUseCase.listenCallback
            val holder = j_2.e_2<k_2>(null)
            server.f(i_2(server, null, 10258, callback, holder))
            val serverSocket = holder.a
            serverUseCase.state.running.set(true)
            with (applicationContext.getSystemService(POWER_SERVICE) as PowerManager) {
                wakeLock = newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Httpd")
                // The wake lock times out after 10 * 60 * 1000 = 600000 ms (ten minutes), even if
                // onDestroy never runs.
                wakeLock?.acquire(10 * 60 * 1000L)
            }
            with (applicationContext.getSystemService(WIFI_SERVICE) as WifiManager) {
                wifiLock = createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "Httpd")
                wifiLock?.acquire()
            }
            // This notification id must match the one cancelled in onDestroy.
            startForeground(1000001, notifUseCase.buildNotification())
        } catch (e: Exception) {
            e.printStackTrace()
            // Without its server the service does not keep running.
            stopSelf()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // The timed wake lock may have expired already, and releasing it again would throw.
        if (wakeLock?.isHeld == true) wakeLock?.release()
        wifiLock?.release()
        serverUseCase.state.running.set(false)
        serverUseCase.clients.connections.forEach { it.o() }
        serverUseCase.si?.forEach { it.stop() }
        notifUseCase.notificationManager.cancel(1000001)
        return super.onDestroy()
    }
}
