/* Stand-in written for this project: an empty source for libNativeImageProcessor.so, which replaces Zomato photofilters' native library (the Java Filter does the work). */
