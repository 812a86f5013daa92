package o

/** What hands out the story screens' graph (the application, or the status tab for its pages). */
interface StatusesComponentProvider {
    fun provideComponent(): StatusesComponent

    /** [provideComponent] under the name the text status screen calls. */
    fun statusesComponent(): StatusesComponent = provideComponent()
}
