/*
 * BasePresenter typed with Any, adding no members of its own.
 */
package cc.ads

class EmptyBasePresenter : BasePresenter<Any>()
