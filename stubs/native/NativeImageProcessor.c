/* Stand-in of the NativeImageProcessor library that EditActivity loads: nothing calls into it. */
int native_image_processor_loaded = 1;
