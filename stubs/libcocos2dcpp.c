/*
 * Stand-in for libcocos2dcpp, the native game (C++ on the cocos2d-x engine), which is not part
 * of this project. It holds nothing: it only lets Basket's System.loadLibrary("cocos2dcpp")
 * succeed. The build compiles it with gcc into target/native.
 */
