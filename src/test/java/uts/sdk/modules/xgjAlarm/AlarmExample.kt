/*
 * Runs the page flow once under Robolectric and prints each answer instead of asserting. The run
 * covers a probe, a plan refused for lack of permission, the plan after permission is granted, the
 * firing, and a tap on close.
 */
package uts.sdk.modules.xgjAlarm

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

// 示例：页面的一轮，打印每个回答（mvn -q test -Dtest=AlarmExample）
@RunWith(RobolectricTestRunner::class)
class AlarmExample {
	// Reads the declared fields, including private ones, so every property of the answer is
	// printed.
	fun show(answer : Any) = answer.javaClass.declaredFields.joinToString(" ") { it.isAccessible = true; it.name + "=" + it.get(answer) }

	@Test
	fun run() {
		val app = RuntimeEnvironment.getApplication()
		println("probe: " + show(probeAlarmByJs()))
		val fireAt = System.currentTimeMillis() + 60000
		println("plan: " + show(planAlarmByJs(fireAt)))
		// 用户在设置里允许精确闹钟
		ShadowAlarmManager.setCanScheduleExactAlarms(true)
		println("plan: " + show(planAlarmByJs(fireAt)))
		// 到点，Android 发出计划的闹钟
		shadowOf(alarms(app)).peekNextScheduledAlarm()!!.operation!!.send()
		// Runs the broadcast that send() queued.
		ShadowLooper.idleMainLooper()
		println("disk: " + readAlarmDisk(app).state)
		val page = Robolectric.buildActivity(AlarmAlertActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
		println("page: " + shown(page, 0).text)
		shown(page, 1).performClick()
		println("关闭, finishing: " + page.isFinishing)
	}
}
