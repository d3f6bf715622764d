// Stand-in for Play 2.2's play.templates, which no registry serves: it only names the served Twirl
// classes (play.twirl.api) that do the work, under the old package name the views extend.
package play

package object templates {
  type BaseScalaTemplate[T <: play.twirl.api.Appendable[T], F <: play.twirl.api.Format[T]] =
    play.twirl.api.BaseScalaTemplate[T, F]
  type Format[T <: play.twirl.api.Appendable[T]] = play.twirl.api.Format[T]
}
