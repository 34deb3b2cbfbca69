package cn.obtelio.greenhomelib.http

/**
 * Tag used for log lines written by the HTTP layer in this package.
 */
internal const val LOG_TAG = "Web-Api"
