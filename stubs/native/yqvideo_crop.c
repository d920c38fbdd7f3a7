/* Stand-in for the video-crop native library (libyqvideo_crop; the real one is not in the tree).
 * FFmpegKit loads it beside libyqmedia; nothing of the app's calls into it. */
int yqvideo_crop_stand_in;
