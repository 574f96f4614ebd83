/*
 * Stand-in for the ReplacingInputStream class of the com.octostream resolver library, which is
 * not served by any registry: a stream that gives what it reads with every occurrence of one text
 * replaced by another (both as UTF-8 bytes).
 */
package com.octostream.resolver.utils;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.Deque;

public class ReplacingInputStream extends FilterInputStream {
  private final byte[] search;
  private final byte[] replacement;
  /** Bytes read ahead while matching, not yet given out. */
  private final Deque<Integer> inQueue = new ArrayDeque<>();
  /** Bytes ready to be given out. */
  private final Deque<Integer> outQueue = new ArrayDeque<>();

  public ReplacingInputStream(InputStream in, String search, String replacement) {
    super(in);
    this.search = search.getBytes(StandardCharsets.UTF_8);
    this.replacement = replacement.getBytes(StandardCharsets.UTF_8);
  }

  private boolean isMatchFound() {
    int i = 0;
    for (int b : inQueue) {
      if (search[i++] != (byte) b) {
        return false;
      }
    }
    return true;
  }

  private void readAhead() throws IOException {
    while (inQueue.size() < search.length) {
      int next = super.read();
      inQueue.offer(next);
      if (next == -1) {
        break;
      }
    }
  }

  @Override
  public int read() throws IOException {
    if (outQueue.isEmpty()) {
      readAhead();
      if (search.length > 0 && inQueue.size() == search.length && isMatchFound()) {
        inQueue.clear();
        for (byte b : replacement) {
          outQueue.offer(b & 0xff);
        }
      } else {
        outQueue.offer(inQueue.remove());
      }
      if (outQueue.isEmpty()) {
        return read();
      }
    }
    return outQueue.remove();
  }

  @Override
  public int read(byte[] buffer, int offset, int length) throws IOException {
    int count = 0;
    while (count < length) {
      int b = read();
      if (b == -1) {
        return count == 0 ? -1 : count;
      }
      buffer[offset + count++] = (byte) b;
    }
    return count;
  }
}
