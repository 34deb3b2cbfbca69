package cn.obtelio.greenhomelib.gen

/**
 * The exact constant names, including "IOS", are the text that valueOf accepts.
 */
public enum class GHOs
{
	//安卓 explain：app端，安卓
	Android,
	//IOS explain：app端，IOS
	IOS,
	//web explain：web端
	Web
}
