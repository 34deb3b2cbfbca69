package cn.obtelio.greenhomelib.model

/** A notification arrived: the message lists reload. */
class MessageEvent
