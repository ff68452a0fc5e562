package com.cylanex.t1sdk.util.utility.enums

/**
 * Each build type carries a fixed application name string, such as "cylanexApp".
 */
enum class ProjectBuildType(val applicationName: String) {
    CYLANEX_APP("cylanexApp"),
    NATIVE_APP("nativeApp"),
    XAMARIN_APP("xamarinApp"),
    WEB_APP("webApp"),
}
