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
		// Checked before any extras, so a stop broadcast only silences and never opens the alert.
		if ((intent.action ?: "") == "uts.sdk.modules.xgjAlarm.STOP") {
			stopRinging(context)
			return
		}
		val mtTitle = intent.getStringExtra("matterTitle") ?: ""
		val mtId = intent.getStringExtra("matterId") ?: ""
		val mtView = intent.getStringExtra("matterView") ?: ""
		val qtFlag = intent.getStringExtra("quiet") ?: ""
		// quiet must be exactly "1"; any other or missing value goes to the alert page instead.
		if ((mtTitle != "") && (qtFlag == "1")) {
			try {
				val qCode = intent.getIntExtra("habitCode", 47010)
				val qChan = intent.getStringExtra("channelId") ?: ""
				val qKey = intent.getStringExtra("soundKey") ?: "default"
				val qUri = intent.getStringExtra("soundUri") ?: ""
				showHabitNotification(context, mtTitle, qCode, qChan, qKey, qUri)
			} catch (e : Throwable) { console.log(e) }
		} else if (mtTitle != "") {
			openAlert(context, mtTitle, mtId, mtView, "", intent)
		} else {
			val fAt = intent.getStringExtra("fireAt") ?: ""
			val fAtMs = System.currentTimeMillis().toString()
			// 到点 → 记 fired
			try { writeAlarmDisk(context, "fired", fAt, fAtMs) } catch (e : Throwable) { console.log(e) }
			// The alert opens even if the write failed, since that failure is only logged.
			openAlert(context, "", "", "", fAt, intent)
		}
	}
}
