/*
 * Holds one alarm snapshot: a state word plus the scheduled and fired times, all three required by
 * the constructor.
 */
package uts.sdk.modules.xgjAlarm

import io.dcloud.uts.JsonNotNull
import io.dcloud.uts.UTSObject

// 闹钟在 App 内的状态镜像。
// fireAt/firedAt 为毫秒字符串，未发生则为 ""。
open class AlarmDisk : UTSObject {
	@JsonNotNull
	var state : String
	@JsonNotNull
	var fireAt : String
	@JsonNotNull
	var firedAt : String

	constructor(state : String, fireAt : String, firedAt : String) : super() {
		this.state = state
		this.fireAt = fireAt
		this.firedAt = firedAt
	}
}
