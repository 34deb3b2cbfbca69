package com.brirador.wygljava.agent.data.entity.common;

import java.io.Serializable;

/**
 * Serializable so it can be passed between components; new fields must be serializable too.
 */
public class PhotoE implements Serializable{

	public long ID; //图片ID 自1
	public long ServerTableID; //业务主键ID ，如：巡更ID等 -1
	public  long ClientTableID; //业务主键ID ，如：巡更ID等	0
	public String Guid; //文件guid
	public short IsUpLoad;//是否上传
	public String Url; //要删除图片的路径
	public String FileName; //文件名 9.jpg
	public int FileIndex; //文件索引 1
	/**
	 * 0 means the original image and 1 the thumbnail.
	 */
	public short FileKind; //文件类型,0,原图;1,缩略图
	public String PhotoType;//文件类型 jpg


}
