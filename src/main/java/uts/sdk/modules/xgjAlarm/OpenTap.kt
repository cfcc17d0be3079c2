package uts.sdk.modules.xgjAlarm

import android.app.Activity
import android.view.View

open class OpenTap(private val host : Activity, private val matterId : String, private val matterView : String) : View.OnClickListener {

	override fun onClick(v : View) {
		val alert = host ?: return
		val jump = openApp(alert, matterId, matterView)
		// openApp may return null; ringing still stops even when nothing launches.
		if (jump != null) {
			alert.startActivity(jump)
		}
		stopRinging(alert)
	}
}
