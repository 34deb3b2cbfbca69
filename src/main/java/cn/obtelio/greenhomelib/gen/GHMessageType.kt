package cn.obtelio.greenhomelib.gen

/**
 * The constant names are what toString and valueOf use, so renaming one changes the printed
 * message type.
 */
public enum class GHMessageType
{
	//通知
	Notify,
	//提醒
	Remind
}
