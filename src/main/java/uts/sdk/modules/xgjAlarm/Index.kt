/*
 * Schedules one exact alarm through AlarmManager, keeps its state in SharedPreferences, and runs
 * the alert shown when it goes off. planAlarm checks exact-alarm permission, sets a broadcast
 * PendingIntent that carries fireAt, and writes "planned". probeAlarm reads back the permissions
 * and that disk state. openAlert posts a notification with a full-screen intent and a Stop action,
 * then starts the alert page. presentAlert builds that page and plays the alarm tone, and the
 * top-level alertActivity and alertTone let stopRinging undo it later.
 */
package uts.sdk.modules.xgjAlarm

import android.app.Activity
import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.media.Ringtone
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import io.dcloud.uts.UTSAndroid

// 正在显示的提醒页与它响着的铃
var alertActivity : Activity? = null
/**
 * Kept at top level so stopTone can stop the same Ringtone after presentAlert has returned.
 */
var alertTone : Ringtone? = null

/**
 * openAlert posts under this id and stopRinging cancels it, so a new alert replaces the old
 * notification instead of adding one.
 */
const val ALERT_NOTICE_ID = 47001
/**
 * With UPDATE_CURRENT, a later request with request code 0 and a matching intent reuses the
 * PendingIntent and takes the new extras.
 */
const val PI_FLAGS = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

/**
 * Views are added in call order, which fixes the child indexes: 0 title, 1 close, 2 open.
 */
fun addWord(box : LinearLayout, view : TextView, word : String) : TextView {
	view.text = word
	box.addView(view)
	return view
}

// 提醒页：标题、关闭、打开，再响铃
fun presentAlert(activity : Activity) {
	alertActivity = activity
	// A missing title becomes "", which the next line replaces with "闹钟".
	val title = activity.intent.getStringExtra("matterTitle") ?: ""
	val box = LinearLayout(activity)
	box.orientation = LinearLayout.VERTICAL
	addWord(box, TextView(activity), if (title != "") title else "闹钟")
	addWord(box, Button(activity), "关闭").setOnClickListener(CloseTap(activity))
	addWord(box, Button(activity), "打开").setOnClickListener(OpenTap(activity, activity.intent.getStringExtra("matterId") ?: "", activity.intent.getStringExtra("matterView") ?: ""))
	// Replaces any earlier layout, so presenting again on the same page rebuilds it rather than
	// stacking a second set of views.
	activity.setContentView(box)
	// 先停旧铃，第二个闹钟不叠响；走闹钟音量
	stopTone()
	// If no ringtone is found this can be null, and the ?. calls below then play nothing.
	alertTone = RingtoneManager.getRingtone(activity, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM))
	alertTone?.audioAttributes = AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ALARM).build()
	alertTone?.play()
}

fun stopTone() {
	alertTone?.stop()
	alertTone = null
}

fun stopRinging(context : Context) {
	// alertActivity is finished here but not set to null.
	stopTone()
	alertActivity?.finish()
	notices(context).cancel(ALERT_NOTICE_ID)
}

fun notices(context : Context) = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

// 建渠道，起一条带图标与标题的通知
fun noticeOn(context : Context, chan : NotificationChannel, title : String) : Notification.Builder {
	// Creating a channel whose id already exists changes only its name and description, so a new
	// sound needs a new channel id.
	notices(context).createNotificationChannel(chan)
	return Notification.Builder(context, chan.id).setSmallIcon(R.drawable.xgj_alarm_notice).setContentTitle(title)
}

// 起提醒页；后台起页被拦时靠通知的全屏入口，“停止”发回 STOP
fun openAlert(context : Context, title : String, matterId : String, matterView : String, fireAt : String, intent : Intent) {
	val page = Intent(context, AlarmAlertActivity::class.java)
	// NEW_TASK allows the start from a non-Activity context; SINGLE_TOP sends a repeat alert to
	// the page on top instead of opening a second one.
	page.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP)
	page.putExtra("matterTitle", title).putExtra("matterId", matterId).putExtra("matterView", matterView).putExtra("fireAt", fireAt)
	// Copies the given intent with its component and extras and changes only the action, so Stop
	// carries the same data back.
	val stop = PendingIntent.getBroadcast(context, 0, Intent(intent).setAction("uts.sdk.modules.xgjAlarm.STOP"), PI_FLAGS)
	val note = noticeOn(context, NotificationChannel("xgj_alarm", "闹钟", NotificationManager.IMPORTANCE_HIGH), title)
		.setFullScreenIntent(PendingIntent.getActivity(context, 0, page, PI_FLAGS), true)
		.addAction(Notification.Action.Builder(R.drawable.xgj_alarm_notice, "停止", stop).build())
	// Posted before startActivity, so the full-screen intent can still open the page if the direct
	// start is blocked.
	notices(context).notify(ALERT_NOTICE_ID, note.build())
	context.startActivity(page)
}

// App 启动入口带上事项，无入口为 null
fun openApp(activity : Activity, matterId : String, matterView : String) : Intent? {
	val jump = activity.packageManager.getLaunchIntentForPackage(activity.packageName) ?: return null
	return jump.putExtra("matterId", matterId).putExtra("matterView", matterView)
}

// 静默提醒：直发通知，渠道缺省时按 soundKey 命名
fun showHabitNotification(context : Context, title : String, code : Int, channelId : String, soundKey : String, soundUri : String) {
	// If channelId is "" and soundKey is "bell", the channel id becomes "xgj_habit_bell".
	val chan = NotificationChannel(if (channelId != "") channelId else "xgj_habit_" + soundKey, "提醒", NotificationManager.IMPORTANCE_DEFAULT)
	if (soundUri != "") {
		chan.setSound(Uri.parse(soundUri), Notification.AUDIO_ATTRIBUTES_DEFAULT)
	}
	// code is the notification id, so the same code replaces an earlier notice and different codes
	// stack.
	notices(context).notify(code, noticeOn(context, chan, title).setAutoCancel(true).build())
}

fun alarmDisk(context : Context) = context.getSharedPreferences("xgjAlarm", Context.MODE_PRIVATE)

fun writeAlarmDisk(context : Context, state : String, fireAt : String, firedAt : String) {
	alarmDisk(context).edit().putString("state", state).putString("fireAt", fireAt).putString("firedAt", firedAt).apply()
}

fun readAlarmDisk(context : Context) : AlarmDisk {
	val disk = alarmDisk(context)
	// Until something is written, this reads as state "idle" with empty times.
	return AlarmDisk(disk.getString("state", null) ?: "idle", disk.getString("fireAt", null) ?: "", disk.getString("firedAt", null) ?: "")
}

fun alarms(context : Context) = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

// API 31 起精确闹钟须用户开权限
fun exactGranted(context : Context) = Build.VERSION.SDK_INT < 31 || alarms(context).canScheduleExactAlarms()

// 在 fireAt（毫秒）排精确闹钟，新计划替换旧的
fun planAlarm(fireAt : Number) : AlarmPlan {
	val context = UTSAndroid.getAppContext()
	// This returns before AlarmManager or disk is touched, so any earlier plan stays as it was.
	if (!exactGranted(context)) {
		return AlarmPlan(message = "未开精确闹钟权限，闹钟未排定")
	}
	// toLong truncates, so a JS number like 1800000000000.7 is stored as "1800000000000".
	val fireAtText = fireAt.toLong().toString()
	// The same request code and component match any earlier plan, so AlarmManager replaces that
	// alarm.
	val fire = PendingIntent.getBroadcast(context, 0, Intent(context, AlarmReceiver::class.java).putExtra("fireAt", fireAtText), PI_FLAGS)
	// RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device, and AllowWhileIdle lets
	// the alarm fire in Doze.
	alarms(context).setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, fireAt.toLong(), fire)
	// firedAt is cleared so a probe does not report the previous firing.
	writeAlarmDisk(context, "planned", fireAtText, "")
	return AlarmPlan(true, "闹钟已排定")
}

fun probeAlarm() : AlarmProbe {
	val context = UTSAndroid.getAppContext()
	val disk = readAlarmDisk(context)
	return AlarmProbe(true, exactGranted(context), notices(context).areNotificationsEnabled(), disk.state, disk.fireAt, disk.firedAt)
}

// 供 js 调用的入口
fun planAlarmByJs(fireAt : Number) : AlarmPlan = planAlarm(fireAt)

fun probeAlarmByJs() : AlarmProbe = probeAlarm()
