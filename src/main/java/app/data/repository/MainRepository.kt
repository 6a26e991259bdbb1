/*
 * Repository type built from a remote data source, which is not kept as a property.
 */
package app.data.repository

import app.data.repository.remote.RemoteDataSource

class MainRepository(mainDatasource: RemoteDataSource)
