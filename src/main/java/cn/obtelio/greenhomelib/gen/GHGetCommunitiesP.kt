/*
 * Carries the inputs for paging communities by name and city; all fields are nullable, mutable and
 * null by default.
 */
package cn.obtelio.greenhomelib.gen

import java.io.Serializable

/**
 *
 * 按小区名称和城市名称分页获取小区的参数
 */
open class GHGetCommunitiesP(
		var name: String? = null,
		var cityName: String? = null,
		var page: Int? = null,
		var size: Int? = null) : Serializable{

	override fun toString(): String {
		// Fields print in declaration order, and an unset page or size shows as "page:null" or
		// "size:null".
		return StringBuffer().append("[ Class: GHGetCommunitiesP")
				.append("\t")
				.append("name:" + name)
				.append(";")
				.append("cityName:" + cityName)
				.append(";")
				.append("page:" + page)
				.append(";")
				.append("size:" + size)
				.append(";")
				.append(" ]").toString()
	}
}
