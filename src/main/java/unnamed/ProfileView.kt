package unnamed

import io.reactivex.Observable

/** The profile screen as its presenter sees it: its click streams, its pauses and the state it draws. */
interface ProfileView {
    val sessionEvents: Observable<Boolean>
    val profileHelpClicks: Observable<Unit>
    val settingsClicks: Observable<Unit>
    val aboutUsClicks: Observable<Unit>
    val supportClicks: Observable<Unit>

    fun renderState(profileViewState: ProfileViewState)

    fun getAppComponent(): AppComponent

    fun updateFingerprintViews()
}
