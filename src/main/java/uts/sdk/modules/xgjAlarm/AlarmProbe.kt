/*
 * Combines capability and permission flags with the stored alarm state; all three booleans default
 * to false, so an omitted flag reads as not supported or not granted.
 */
package uts.sdk.modules.xgjAlarm

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 闹钟的健康探针。
// exactGranted：是否已开精确闹钟权限。
// notificationGranted：是否允许发通知。
// 最后 3 项同 AlarmDisk。
open class AlarmProbe : UTSObject {
	@JsonNotNull
	var supported : Boolean
	@JsonNotNull
	var exactGranted : Boolean
	@JsonNotNull
	var notificationGranted : Boolean
	@JsonNotNull
	var state : String
	@JsonNotNull
	var fireAt : String
	@JsonNotNull
	var firedAt : String

	/**
	 * The three string fields have no defaults and must always be passed, even when empty.
	 */
	constructor(supported : Boolean = false, exactGranted : Boolean = false, notificationGranted : Boolean = false, state : String, fireAt : String, firedAt : String) : super() {
		this.supported = supported
		this.exactGranted = exactGranted
		this.notificationGranted = notificationGranted
		this.state = state
		this.fireAt = fireAt
		this.firedAt = firedAt
	}
}
