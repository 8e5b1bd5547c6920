/*
 * Stand-in for the native side of the managed (Mono) runtime that mono.android.Runtime.register
 * reaches on a device. For each __md_methods entry it makes a libffi closure of the native's own
 * signature and binds it with JNI RegisterNatives; the closure hands the handler's name and the call's
 * arguments to mono.android.Runtime.invoke (the stand-in managed peer) and returns its answer.
 * pom.xml builds it with the machine's gcc into libmonostub.so.
 */
#include <jni.h>
#include <ffi.h>
#include <stdlib.h>
#include <string.h>

typedef struct {
	ffi_cif cif;
	int count;		/* the Java arguments, all references */
	int returns;		/* the native returns a reference, not void */
	jstring handler;	/* global reference */
	ffi_type *types[];	/* JNIEnv *, this or class, then the arguments */
} binding;

static jclass runtime, object;
static jmethodID invoke;

static void call (ffi_cif *cif, void *ret, void **args, void *data)
{
	binding *b = data;
	JNIEnv *env = *(JNIEnv **) args[0];
	jobject answer = NULL;
	jobjectArray arguments = (*env)->NewObjectArray (env, b->count, object, NULL);
	if (arguments != NULL) {
		for (int i = 0; i < b->count; i++)
			(*env)->SetObjectArrayElement (env, arguments, i, *(jobject *) args[2 + i]);
		answer = (*env)->CallStaticObjectMethod (env, runtime, invoke, *(jobject *) args[1], b->handler, arguments);
		(*env)->DeleteLocalRef (env, arguments);
	}
	if (b->returns)
		*(jobject *) ret = answer;
}

/* Counts the arguments of a JNI signature; -1 where one or the return is a primitive, which no
   bridge class has. */
static int count_arguments (const char *p, int *returns)
{
	int count = 0;
	for (p++; *p != ')'; count++) {
		const char *start = p;
		while (*p == '[')
			p++;
		if (*p == 'L')
			p = strchr (p, ';');
		else if (p == start || *p == '\0')
			return -1;
		if (p == NULL)
			return -1;
		p++;
	}
	p++;
	*returns = *p != 'V';
	return *p == 'V' || *p == 'L' || *p == '[' ? count : -1;
}

JNIEXPORT void JNICALL
Java_mono_android_Runtime_registerNative (JNIEnv *env, jclass self, jclass type, jstring name, jstring signature, jstring handler)
{
	if (invoke == NULL) {
		runtime = (*env)->NewGlobalRef (env, self);
		object = (*env)->NewGlobalRef (env, (*env)->FindClass (env, "java/lang/Object"));
		invoke = (*env)->GetStaticMethodID (env, self, "invoke",
			"(Ljava/lang/Object;Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/Object;");
	}
	const char *n = (*env)->GetStringUTFChars (env, name, NULL);
	const char *s = (*env)->GetStringUTFChars (env, signature, NULL);
	int returns, count = count_arguments (s, &returns);
	binding *b = count < 0 ? NULL : calloc (1, sizeof (binding) + (count + 2) * sizeof (ffi_type *));
	void *code;
	ffi_closure *closure = b == NULL ? NULL : ffi_closure_alloc (sizeof (ffi_closure), &code);
	if (closure != NULL) {
		for (int i = 0; i < count + 2; i++)
			b->types[i] = &ffi_type_pointer;
		b->count = count;
		b->returns = returns;
		b->handler = (*env)->NewGlobalRef (env, handler);
		if (ffi_prep_cif (&b->cif, FFI_DEFAULT_ABI, count + 2, returns ? &ffi_type_pointer : &ffi_type_void, b->types) != FFI_OK
				|| ffi_prep_closure_loc (closure, &b->cif, call, b, code) != FFI_OK)
			closure = NULL;
	}
	if (closure == NULL) {
		(*env)->ThrowNew (env, (*env)->FindClass (env, "java/lang/IllegalArgumentException"), s);
	} else {
		JNINativeMethod method = { (char *) n, (char *) s, code };
		/* Fails with NoSuchMethodError where the class has no such native. */
		(*env)->RegisterNatives (env, type, &method, 1);
	}
	(*env)->ReleaseStringUTFChars (env, name, n);
	(*env)->ReleaseStringUTFChars (env, signature, s);
}
