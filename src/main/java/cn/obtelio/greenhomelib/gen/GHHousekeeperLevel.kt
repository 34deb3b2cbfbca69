package cn.obtelio.greenhomelib.gen

/**
 * The constant names are what toString and valueOf use, so renaming one changes any text built
 * from it.
 */
public enum class GHHousekeeperLevel
{
	//金牌
	Gold,
	//银牌
	Silver,
	//铜牌
	Copper
}
