// Stand-in for React Native's com.facebook.react.ReactHost (the new-architecture host; the host app
// runs the old architecture, so nothing is asked of it).
package com.facebook.react

interface ReactHost
