/*
 * Click listener that stops ringing for its host activity on any tap.
 */
package uts.sdk.modules.xgjAlarm

import android.app.Activity
import android.view.View

open class CloseTap(private val host : Activity) : View.OnClickListener {

	override fun onClick(v : View) {
		stopRinging(host)
	}
}
