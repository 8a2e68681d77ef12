package radio.app

/** The authority of the image provider ("<package>.imageprovider"), set when the provider starts. */
object ProviderAuthority {
    @JvmStatic
    var authority: String = ""
        private set

    @JvmStatic
    fun set(value: String) {
        authority = value
    }
}
