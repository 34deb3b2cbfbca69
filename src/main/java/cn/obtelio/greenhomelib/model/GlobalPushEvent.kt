package cn.obtelio.greenhomelib.model

/** A tapped notification: the id of the record to open, or null for the message list. */
class GlobalPushEvent(val id: String?)
