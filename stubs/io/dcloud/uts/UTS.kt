// 替身：代替 App 宿主交给模块的 UTS 运行时，只含模块调用的成员。
package io.dcloud.uts

import android.app.ActivityThread
import android.content.Context

open class UTSObject

annotation class JsonNotNull

object console {
	fun log(vararg args : Any?) {
		println(args.joinToString(" "))
	}
}

// App 上下文：正在运行的 Application
object UTSAndroid {
	fun getAppContext() : Context {
		return ActivityThread.currentApplication()
	}
}
