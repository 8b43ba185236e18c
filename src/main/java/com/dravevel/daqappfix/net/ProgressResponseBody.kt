/*
 * Wraps an OkHttp response body so every read from its source reports the running byte total to a
 * ProgressListener. source() builds one buffered forwarding source and caches it, while
 * contentType and contentLength pass straight through to the wrapped body.
 */
package com.dravevel.daqappfix.net

import java.io.IOException
import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.Okio
import okio.Source

class ProgressResponseBody// 构造函数赋值
(// 实际的待包装响应体
  private val responseBody: ResponseBody, // 进度回调接口
  private val listener: ProgressListener
) : ResponseBody() {
  // 包装完成的BufferedSource
  private var bufferedSource: BufferedSource? = null

  /** 重写调用实际的响应体的contentType  */
  override fun contentType(): MediaType? {
    return responseBody.contentType()
  }

  /** 重写调用实际的响应体的contentLength  */
  override fun contentLength(): Long {
    return responseBody.contentLength()
  }

  /** 重写进行包装source  */
  override fun source(): BufferedSource {
    if (bufferedSource == null) {
      bufferedSource = Okio.buffer(source(responseBody.source()))
    }
    return bufferedSource!!
  }

  /** 读取，回调进度接口  */
  private fun source(source: Source): Source {
    return object : ForwardingSource(source) {
      // 当前读取字节数
      internal var totalBytesRead: Long = 0

      @Throws(IOException::class)
      override fun read(sink: Buffer, byteCount: Long): Long {
        // A -1 end-of-stream result adds nothing to the total, so reads of 8192 and then -1 report
        // 8192 twice, the second time with done set to true.
        val bytesRead = super.read(sink, byteCount)
        // read()返回读取的字节数，下面会使用到，没有更多的时候，返回-1
        totalBytesRead += if (bytesRead != -1L) bytesRead else 0L
        // 回调，如果contentLength()不知道，返回-1
        listener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1L)
        return bytesRead
      }
    }
  }
}
