// Stand-in for the AWS SDK's credentials provider type (com.amazonaws.auth.AWSCredentialsProvider). The
// SDK (com.amazonaws:aws-android-sdk-core) gets credentials only from a Cognito sign-in on AWS's servers,
// which can't be had here; the stand-ins hand this type on and fetch nothing.
package com.amazonaws.auth;

public interface AWSCredentialsProvider {
}
