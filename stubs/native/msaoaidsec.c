/* Stand-in for the OAID device-id SDK's native library "msaoaidsec": App.onCreate loads it with
 * System.loadLibrary; the app calls nothing in it, so it is empty. */
void msaoaidsec_stand_in(void) {}
