package cn.obtelio.greenhomelib.gen

/**
 * The lowercase constant names are also the text values, so valueOf needs "cn" or "en" exactly.
 */
public enum class GHLanguage
{
	//中文
	cn,
	//英文
	en
}
