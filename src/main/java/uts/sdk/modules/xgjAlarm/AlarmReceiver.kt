/*
 * Routes each broadcast first by action, then by matterTitle and quiet, to stopping, notifying or
 * opening the alert.
 */
package uts.sdk.modules.xgjAlarm

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import io.dcloud.uts.console

// 闹钟到点接收器。
// STOP 动作：停铃。
// 带 matterTitle：quiet=1 时直发通知，否则打开提醒页。
// 无 matterTitle：记 fired 后打开提醒页。
// intent extra 可缺，须全走空容错，禁 !!。
open class AlarmReceiver : BroadcastReceiver() {
	override fun onReceive(context : Context, intent : Intent) {
		// A null action counts as empty, so only this exact string stops ringing and returns
		// before any extras are read.
		if ((intent.action ?: "") == "uts.sdk.modules.xgjAlarm.STOP") {
			stopRinging(context)
			return
		}
		val matterTitle = intent.getStringExtra("matterTitle") ?: ""
		val matterId = intent.getStringExtra("matterId") ?: ""
		val matterView = intent.getStringExtra("matterView") ?: ""
		val quiet = intent.getStringExtra("quiet") ?: ""
		// Quiet must equal exactly "1"; quiet "0" with a title falls to the alert branch.
		if ((matterTitle != "") && (quiet == "1")) {
			try {
				// A missing habitCode falls back to 47010 and a missing soundKey to "default";
				// errors here are logged, not rethrown.
				val habitCode = intent.getIntExtra("habitCode", 47010)
				val channelId = intent.getStringExtra("channelId") ?: ""
				val soundKey = intent.getStringExtra("soundKey") ?: "default"
				val soundUri = intent.getStringExtra("soundUri") ?: ""
				showHabitNotification(context, matterTitle, habitCode, channelId, soundKey, soundUri)
			} catch (e : Throwable) { console.log(e) }
		} else if (matterTitle != "") {
			openAlert(context, matterTitle, matterId, matterView, "", intent)
		} else {
			val fireAt = intent.getStringExtra("fireAt") ?: ""
			// The receive time in epoch milliseconds, as a string.
			val firedAt = System.currentTimeMillis().toString()
			// 到点 → 记 fired
			try { writeAlarmDisk(context, "fired", fireAt, firedAt) } catch (e : Throwable) { console.log(e) }
			openAlert(context, "", "", "", fireAt, intent)
		}
	}
}
