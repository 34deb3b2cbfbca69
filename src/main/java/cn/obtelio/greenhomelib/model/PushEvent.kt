package cn.obtelio.greenhomelib.model

/** A notification tapped while the app was not running; it waits (sticky) until the main screen is up. */
class PushEvent(val id: String?)
