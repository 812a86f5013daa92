package com.sysabex.bip.stories.data.net.fts

/**
 * The story media download from the file server. Its steps (progress, completion) are the file-private
 * functions of StoryFileDownloaderEmitProgress.kt and StoryFileDownloaderOnCompletion.kt; the tree holds no
 * member of the downloader itself (story pages load their media straight from the address, see StoryMediaView).
 */
class StoryFileDownloader
