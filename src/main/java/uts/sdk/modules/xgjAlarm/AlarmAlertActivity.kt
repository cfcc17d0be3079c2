/*
 * Hosts the alert screen: creation and each new intent re-present it, and back press only stops
 * ringing without calling super.
 */
package uts.sdk.modules.xgjAlarm

import android.app.Activity
import android.content.Intent
import android.os.Bundle

// native page：装配提醒界面，只维持上层生命周期。
open class AlarmAlertActivity : Activity() {

	override fun onCreate(savedInstanceState : Bundle?) {
		super.onCreate(savedInstanceState)
		presentAlert(this)
	}

	override fun onNewIntent(intent : Intent) {
		super.onNewIntent(intent)
		this.setIntent(intent)
		presentAlert(this)
	}

	override fun onBackPressed() {
		stopRinging(this)
	}

	// 任何路径走到销毁都必须断音
	override fun onDestroy() {
		super.onDestroy()
		// The shared reference is cleared only if it still points at this instance, so a newer
		// alert activity stays registered.
		if (alertActivity == this) {
			alertActivity = null
		}
		stopTone()
	}
}
