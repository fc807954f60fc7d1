/* Stand-in for the cocos2d-x engine library (libcocos2dcpp.so): renders nothing. It answers
 * Cocos2dxGLSurfaceView's native methods through NativeCallbackCenter: nativeInit reports the engine
 * ready; command 1 (load the scene folder in data) reports the scene replace start, then end, with
 * that path. */
#include <jni.h>

#define CMD_LOAD_SCENE 1

static void callback(JNIEnv *env, const char *name, const char *signature, jstring path) {
    jclass center = (*env)->FindClass(env, "com/bp/coc/extra/NativeCallbackCenter");
    if (center == NULL) {
        return;
    }
    jmethodID method = (*env)->GetStaticMethodID(env, center, name, signature);
    if (method != NULL) {
        (*env)->CallStaticVoidMethod(env, center, method, path);
    }
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxGLSurfaceView_nativeInit(JNIEnv *env, jclass cls) {
    callback(env, "onEngineReady", "()V", NULL);
}

JNIEXPORT void JNICALL Java_org_cocos2dx_lib_Cocos2dxGLSurfaceView_nativeCommand(JNIEnv *env, jclass cls,
        jbyte command, jstring data, jstring extra) {
    if (command != CMD_LOAD_SCENE) {
        return;
    }
    callback(env, "onSceneReplaceStart", "(Ljava/lang/String;)V", data);
    if (!(*env)->ExceptionCheck(env)) {
        callback(env, "onSceneReplaceEnd", "(Ljava/lang/String;)V", data);
    }
}
