/*
 * Empty repository class whose constructor argument is neither stored nor used.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource

class SplashRepository(splashSJRemoteDataSource: RemoteDataSource) {
}
