/*
 * Result of planning an alarm; ok defaults to false when omitted, while message has no default.
 */
package uts.sdk.modules.xgjAlarm

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 闹钟计划回程：ok 表示闹钟是否已排定，message 为给人看的中文说明。
open class AlarmPlan : UTSObject {
	@JsonNotNull
	var ok : Boolean
	@JsonNotNull
	var message : String

	constructor(ok : Boolean = false, message : String) : super() {
		this.ok = ok
		this.message = message
	}
}
