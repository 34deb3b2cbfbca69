package cn.obtelio.greenhomelib.thirdService.aliObject

/**
 * Where OssService may show upload progress; the app hands in none.
 */
class UIDisplayer
