/*
 * Checks the services that App builds, under Robolectric, with shadow location, a mock HTTP server
 * and Crashlytics records read back from Logcat. Location tests seed the GPS last known fix and
 * drive the looper. HTTP tests store preferences and read the headers the client sends. Photo
 * tests save small bitmaps and check files, database records and session lists together.
 */
package by.telvolin.app

import android.graphics.Bitmap
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import by.telvolin.app.cloudmessages.TypePushService
import by.telvolin.app.crashlytics.CrashLogger
import by.telvolin.app.database.FileRepositoryImpl
import by.telvolin.app.location.Coordinates
import by.telvolin.app.photocommon.models.DocumentScanItem.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class AppServicesTest {
    private val app = RuntimeEnvironment.getApplication() as App
    private val gps = shadowOf(app.getSystemService(LocationManager::class.java))

    private fun fix(latitude: Double, ageMinutes: Long) = Location(GPS_PROVIDER).apply {
        this.latitude = latitude
        // Only latitude and time are set, so longitude stays 0.0, as the expected Coordinates
        // show; an age of 60 puts the time 3,600,000 ms back.
        time = System.currentTimeMillis() - ageMinutes * 60_000
    }

    private fun requestLocation(cachedAgeMinutes: Long) {
        gps.setLastKnownLocation(GPS_PROVIDER, fix(53.9, cachedAgeMinutes))
        app.locationService.getLastLocation()
        shadowOf(app.mainLooper).idle()
    }

    private fun send(key: String, value: String) = MockWebServer().use { server ->
        app.getSharedPreferences("session", 0).edit().putString(key, value).commit()
        server.enqueue(MockResponse())
        app.okHttpClient.newCall(Request.Builder().url(server.url("/")).build()).execute().close()
        server.takeRequest()
    }

    @Test
    fun pushServiceIsGoogleCloudMessage() {
        assertTrue(app.cloudMessageService.getService() is TypePushService.GoogleCloudMessage)
    }

    @Test
    fun crashLoggingReachesCrashlytics() {
        val error = Exception()
        CrashLogger.services.log("opened")
        CrashLogger.services.logThrowable(error)
        CrashLogger.logException(error)
        // The expected log below has no entries for null or the list, so only the other six values
        // are expected to be recorded.
        listOf("a", 1, 2.5f, 3L, true, 4.5, null, listOf(1)).forEach { CrashLogger.services.setCustomKey("k", it) }
        assertEquals(
            "opened, recordException $error, recordException $error, k = a (String), k = 1 (Integer), " +
                    "k = 2.5 (Float), k = 3 (Long), k = true (Boolean), k = 4.5 (Double)",
            ShadowLog.getLogsForTag("FirebaseCrashlytics").joinToString { listOfNotNull(it.msg, it.throwable).joinToString(" ") }
        )
    }

    @Test
    fun freshCachedFixIsPosted() {
        // A one-minute-old fix is within the base class's minutes value of 5, so it is expected to
        // be posted at once.
        requestLocation(1)
        assertEquals(TwoStateData.success(Coordinates(53.9, 0.0)), app.locationService.lastLocation.value)
    }

    @Test
    fun staleCachedFixSubscribesForOneUpdate() {
        // A 60-minute-old fix is too old, so the service is expected to request updates, keep only
        // the first one (52.1) and stop observing.
        requestLocation(60)
        gps.simulateLocation(fix(52.1, 0))
        gps.simulateLocation(fix(51.0, 0))
        shadowOf(app.mainLooper).idle()
        assertEquals(TwoStateData.success(Coordinates(52.1, 0.0)), app.locationService.lastLocation.value)
        assertFalse(app.locationService.isObserve())
    }

    @Test
    fun requestsCarryTheStoredToken() {
        assertEquals("Bearer token-1", send("access_token", "token-1").getHeader("Authorization"))
    }

    @Test
    fun requestsCarryTheStoredLanguage() {
        assertEquals("be", send("app_language", "be").getHeader("Accept-Language"))
        // The second call gets ru, so the language is expected to be read per request, not once
        // when the client was built.
        assertEquals("ru", send("app_language", "ru").getHeader("Accept-Language"))
    }

    private val useCase = app.photoUseCase
    private val bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)

    private suspend fun saved() = useCase.getListPhotoFileUri().first()

    private suspend fun saveDocuments(): List<File> {
        useCase.savePhotoFile(bitmap, PASSPORT_MAIN)
        useCase.savePhotoFile(bitmap, PASSPORT_REGISTRATION)
        return saved().map { File(it.uri.path!!) }
    }

    @Test
    fun savedPhotosAreWrittenAndSeenByStep() = runBlocking {
        val files = saveDocuments()
        // createTempFile names look like passport_main_123.jpg, so cutting at the last underscore
        // leaves the step prefix, in save order.
        assertEquals(listOf("passport_main", "passport_registration"), files.map { it.name.substringBeforeLast('_') })
        assertTrue(files.all { it.length() > 0 })
        assertEquals(listOf(PASSPORT_MAIN.id, PASSPORT_REGISTRATION.id), saved().map { it.documentScanItemId })
        assertEquals(saved()[1].uri, useCase.getCurrentPhotoByStep(PASSPORT_REGISTRATION).first())
        assertNull(useCase.getCurrentPhotoByStep(SELFIE).first())
        assertEquals(useCase.getSessionId(), useCase.getSessionIdFlow().first())
    }

    @Test
    fun deletesGoByStepThenByKind() = runBlocking {
        val files = saveDocuments()
        useCase.savePhotoFile(bitmap, SELFIE)
        // Removes the first passport record and its file; the second stays, as the next two checks
        // require.
        useCase.deletePhotoByStep(PASSPORT_MAIN.id, saved()[0].uri)
        assertEquals(listOf(false, true), files.map { it.exists() })
        assertEquals(listOf(PASSPORT_REGISTRATION.id), saved().map { it.documentScanItemId })
        // Bulk delete of documents; the selfie row survives because its is_document flag is 0.
        useCase.deleteAllPhotos(saved().map { it.uri }, true)
        assertTrue(saved().isEmpty() && !files[1].exists())
        // A second helper on the same photos.db reads the non-document rows, which the use case's
        // session list leaves out.
        val others = FileRepositoryImpl(app).getPhotosBySessionId(useCase.getSessionId(), false)
        assertEquals(listOf(SELFIE.id), others.map { it.documentScanItemId })
    }

    @Test
    fun failedSaveLeavesNoRecordAndIsLogged() = runBlocking {
        // Replaces filesDir with a plain file, so creating the photo file in it throws
        // IOException; createNewFile runs only if the delete succeeded.
        app.filesDir.let { it.deleteRecursively() && it.createNewFile() }
        useCase.savePhotoFile(bitmap, PASSPORT_MAIN)
        assertTrue(saved().isEmpty())
        assertTrue(ShadowLog.getLogsForTag("FirebaseCrashlytics").single().throwable is IOException)
    }
}
