// Stand-in for the React Native Fresco package (com.facebook.react.FrescoPackage), which no registry serves.
// No React Native pages run here, so the package adds nothing.
package com.facebook.react;

public class FrescoPackage {
}
