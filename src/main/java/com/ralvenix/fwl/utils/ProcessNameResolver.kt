/*
 * Finds the name of the current process. It first reflects into the application's loaded package
 * and its activity thread. If any step of that throws, it falls back to reading this process's
 * command line from /proc. If both paths fail, null is returned, so callers must handle an unknown
 * name.
 */
package com.ralvenix.fwl.utils

import android.os.Process
import com.ralvenix.fwl.FitnessApplication
import java.io.ByteArrayInputStream
import java.io.FileInputStream
import java.io.InputStreamReader

internal object ProcessNameResolver {

    // Reads the process name from /proc, dropping the NUL separators of the command line
    private fun readCmdline(): String? {
        return FileInputStream("/proc/${Process.myPid()}/cmdline")
                .buffered()
                .use { it.readBytes() }
                .filter { it > 0 }
                .toByteArray()
                .let { InputStreamReader(ByteArrayInputStream(it), Charsets.UTF_8) }
                .use {
                    it.readText()
                }
    }

    private fun getProcessNameViaReflection(): String? {
        val app = FitnessApplication.instance
        // getField only finds public fields, including inherited ones. A missing field, or a null
        // value hitting the !! operator, throws and sends the call to the fallback.
        val mLoadedApk = app::class.java.getField("mLoadedApk").apply { isAccessible = true }.get(app)!!
        val mActivityThread = mLoadedApk::class.java
                .getDeclaredField("mActivityThread")
                .apply { isAccessible = true }
                .get(mLoadedApk)!!
        val mProcessNameFieldName = mActivityThread::class.java
                .getDeclaredMethod("getProcessName")
                .invoke(mActivityThread) as String

        return mProcessNameFieldName
    }

    fun currentProcessName(): String? {
        // Throwable is caught rather than Exception, so reflection errors as well as exceptions
        // fall through to the /proc path.
        return try {
            getProcessNameViaReflection()
        } catch (t: Throwable) {
            try {
                readCmdline()
            } catch (t: Throwable) {
                null
            }
        }
    }
}
