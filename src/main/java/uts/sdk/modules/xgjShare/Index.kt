package uts.sdk.modules.xgjShare

// 此平台不提供分享，恒返回 false。
fun showShare(path: String): Boolean {
    // path is ignored; callers get false, meaning share is unavailable.
    return false
}

// 供 js 调用的入口，透传 showShare 的结果。
fun showShareByJs(path: String): Boolean {
    return showShare(path)
}
