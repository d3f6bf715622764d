// Stand-in for Play 2.2's play.api.templates classes, which no registry serves: it only names the
// served Twirl classes (play.twirl.api) that do the work, under the old package name the views use.
package play.api

package object templates {
  val HtmlFormat: play.twirl.api.HtmlFormat.type = play.twirl.api.HtmlFormat
  type Template0[Result] = play.twirl.api.Template0[Result]
  type Template1[A, Result] = play.twirl.api.Template1[A, Result]
}
