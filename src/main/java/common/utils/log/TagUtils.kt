package common.utils.log

object TagUtils {

    /**
     * The log tag of an object: its class's simple name.
     */
    @JvmStatic
    fun tagOf(owner: Any): String = owner.javaClass.simpleName
}
