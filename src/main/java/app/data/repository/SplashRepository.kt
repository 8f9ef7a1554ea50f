/*
 * Accepts a RemoteDataSource in its constructor, yet has no properties or functions.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource

class SplashRepository(splashWGRemoteDataSource: RemoteDataSource) {
}
