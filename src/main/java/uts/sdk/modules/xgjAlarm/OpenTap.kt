/*
 * Click listener that asks openApp for a launch intent, starts it only when non-null, then stops
 * ringing either way.
 */
package uts.sdk.modules.xgjAlarm

import android.app.Activity
import android.view.View

open class OpenTap(private val host : Activity, private val matterId : String, private val matterView : String) : View.OnClickListener {

	override fun onClick(v : View) {
		val jump = openApp(host, matterId, matterView)
		if (jump != null) {
			host.startActivity(jump)
		}
		stopRinging(host)
	}
}
