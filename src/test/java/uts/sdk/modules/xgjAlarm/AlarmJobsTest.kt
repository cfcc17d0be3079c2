/*
 * Tests the module through its Android entry points under Robolectric. They plan through
 * planAlarmByJs, deliver broadcasts to AlarmReceiver, build AlarmAlertActivity from the intent
 * that was started, and tap its views. After each step they check the shared alertTone and
 * alertActivity. phone() runs first so the alarm tone can really play.
 */
package uts.sdk.modules.xgjAlarm

import android.content.*
import android.media.*
import android.view.ViewGroup
import android.widget.TextView
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import org.robolectric.shadows.util.DataSource
import uts.sdk.modules.xgjShare.showShareByJs

// 提醒页上的第 index 个视图：0 标题，1 关闭，2 打开
fun shown(page : AlarmAlertActivity, index : Int) = (page.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(index) as TextView

@RunWith(RobolectricTestRunner::class)
class AlarmJobsTest {
	val app = RuntimeEnvironment.getApplication()
	/**
	 * Reads posted notifications back by id.
	 */
	val notes = shadowOf(notices(app))

	// 宿主的份：闹铃声是已知媒体、闹钟音量非零，铃才响
	@Before
	fun phone() {
		app.getSystemService(AudioManager::class.java)!!.setStreamVolume(AudioManager.STREAM_ALARM, 5, 0)
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)), ShadowMediaPlayer.MediaInfo(1000, 0))
	}

	fun receive(vararg extras : Pair<String, String>) {
		val intent = Intent(app, AlarmReceiver::class.java)
		for (e in extras) intent.putExtra(e.first, e.second)
		app.sendBroadcast(intent)
		// sendBroadcast only queues; idling the looper runs the receiver before the asserts.
		ShadowLooper.idleMainLooper()
	}

	/**
	 * Each call removes one started intent, so null means nothing was started since the last call.
	 */
	fun next() = shadowOf(app).nextStartedActivity

	// Android 按被启动的 intent 建出提醒页
	fun page(started : Intent? = next()) = Robolectric.buildActivity(AlarmAlertActivity::class.java, started).setup()

	// 无权限不排；允许后排定，到点经 AlarmReceiver 记 fired、起提醒页，probe 报出
	@Test
	fun planAndFire() {
		val at = 1800000000000
		val refused = planAlarmByJs(at)
		assertFalse(refused.ok)
		assertTrue(refused.message.contains("权限"))
		// A refused plan schedules nothing.
		assertNull(shadowOf(alarms(app)).peekNextScheduledAlarm())
		ShadowAlarmManager.setCanScheduleExactAlarms(true)
		assertTrue(planAlarmByJs(at).ok)
		assertEquals("planned", readAlarmDisk(app).state)
		val alarm = shadowOf(alarms(app)).peekNextScheduledAlarm()!!
		assertEquals(at, alarm.triggerAtMs)
		// Sends the alarm's PendingIntent the way AlarmManager would when the time comes.
		alarm.operation!!.send()
		ShadowLooper.idleMainLooper()
		val probe = probeAlarmByJs()
		assertTrue(probe.supported && probe.exactGranted && probe.notificationGranted)
		assertEquals("fired", probe.state)
		assertEquals("$at", probe.fireAt)
		assertTrue(probe.firedAt.toLong() > 0)
		val started = next()
		assertEquals(AlarmAlertActivity::class.java.name, started.component!!.className)
		assertEquals("$at", started.getStringExtra("fireAt"))
	}

	@Test
	fun quietReminderOnlyNotifies() {
		receive("matterTitle" to "喝水", "quiet" to "1", "channelId" to "habit")
		// With quiet "1" the receiver posts this notice and starts no page.
		val note = notes.getNotification(47010)
		assertEquals("habit", note.channelId)
		assertEquals("喝水", note.extras.getString("android.title"))
		assertNull(next())
	}

	@Test
	fun stopActionSilences() {
		receive("matterTitle" to "喝水")
		val page = page().get()
		val tone = alertTone!!
		// actions[0] is the Stop action added by openAlert; sending it delivers the STOP
		// broadcast.
		notes.getNotification(ALERT_NOTICE_ID).actions[0].actionIntent.send()
		ShadowLooper.idleMainLooper()
		assertTrue(page.isFinishing)
		assertFalse(tone.isPlaying)
		assertNull(alertTone)
		assertNull(next())
		assertNull(notes.getNotification(ALERT_NOTICE_ID))
	}

	@Test
	fun alertPageLifecycle() {
		receive("matterTitle" to "喝水")
		val ctrl = page()
		val page = ctrl.get()
		val first = alertTone!!
		// A new intent on the page rebuilds it with the new title and stops the first tone before
		// playing again.
		ctrl.newIntent(Intent().putExtra("matterTitle", "吃药"))
		assertEquals("吃药", shown(page, 0).text)
		assertFalse(first.isPlaying)
		page.onBackPressed()
		assertTrue(page.isFinishing)
		assertNull(alertTone)
		// An intent with no title falls back to "闹钟".
		ctrl.newIntent(Intent())
		assertEquals("闹钟", shown(page, 0).text)
		// Destroying the page clears alertActivity.
		ctrl.destroy()
		assertNull(alertTone)
		assertNull(alertActivity)
	}

	// quiet 非 "1" 起提醒页；关闭、打开（有无启动入口）都停铃
	@Test
	fun matterPageTaps() {
		receive("matterTitle" to "喝水", "matterId" to "m1", "quiet" to "0")
		val started = next()
		val launcher = ComponentName(app, "Launcher")
		// Tap 1 closes, tap 2 opens with no launch entry, and tap 3 opens with one; minOf maps
		// taps 2 and 3 to index 2.
		for (tap in 1..3) {
			// 启动入口属宿主
			if (tap == 3) {
				shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
				shadowOf(app.packageManager).addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
			}
			// The page is rebuilt from the same started intent each round, so the tone plays
			// again.
			val page = page(started).get()
			assertEquals("喝水", shown(page, 0).text)
			assertTrue(alertTone!!.isPlaying)
			shown(page, minOf(tap, 2)).performClick()
			assertTrue(page.isFinishing)
			assertNull(alertTone)
			// Only tap 3 starts the launch intent carrying matterId; taps 1 and 2 start nothing.
			assertEquals(if (tap == 3) "m1" else null, next()?.getStringExtra("matterId"))
		}
	}

	@Test
	fun shareIsUnavailable() {
		// The share module reports failure here.
		assertFalse(showShareByJs("/sdcard/a.png"))
	}
}
