/*
 * Produces a Play HTML template whose text is an Underscore-style client template. When run in the
 * browser, it emits one hidden info modal for each entry in app.collection.parameters. Scala only
 * wraps the raw string, and apply, render and f all return that same markup.
 */
package views.html

object parameter_modals extends play.templates.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.templates.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.api.templates.Template1[play.api.i18n.Lang,play.api.templates.HtmlFormat.Appendable] {

  def apply()(implicit lang: play.api.i18n.Lang):play.api.templates.HtmlFormat.Appendable = {
    _display_ {

// Each parameter id has %, &, space, ~, /, (, ) and + turned into '-', so "pH (total)" becomes
// "pH--total-" and the modal id becomes "about-pH--total--modal". The title falls back to the
// uppercased id. Each extra link appears only when both its link and its text are set.
Seq(format.raw("""
<%  app.collection.parameters.each(function(parameter) { %>

    <% parameter_id = parameter.id
        .replace(/%/g, '-')
        .replace(/&/g, '-')
        .replace(/ /g, '-')
        .replace(/~/g, '-')
        .replace(/\//g, '-')
        .replace(/\(/g, '-')
        .replace(/\)/g, '-')
        .replace(/\+/g, '-')%>

    <div id="about-<%- parameter_id %>-modal" class="modal hide info-modal container" tabindex="-1" role="dialog">
        <div class="modal-header info-modal-title set-modal-width">
            <button type="button" class="close" data-dismiss="modal" style="color: white; opacity: 0.7">x</button>
            <h3><%- (parameter.title) ? parameter.title : parameter.id.toUpperCase() %></h3>
        </div>
        <div class="modal-body info-modal-body info-modal-content-wrapper">
            <h2>Overview</h2>
            <p><%= parameter.description %></p>

            <% if (parameter.moreinfo && parameter.moreinfo.link && parameter.moreinfo.text) { %>
                <br /><br /><p><a href="<%- parameter.moreinfo.link %>" target="_blank"><%- parameter.moreinfo.text %></a></p>
            <% } %>
            <% if (parameter.sop && parameter.sop.link && parameter.sop.text) { %>
                <br /><br /><p><a target="_blank" href="<%- parameter.sop.link %>"><%- parameter.sop.text %></a></p>
            <% } %>
        </div>
    </div>

<%  }); %>
"""))}
  }

  def render(lang:play.api.i18n.Lang): play.api.templates.HtmlFormat.Appendable = apply()(lang)

  def f:(() => (play.api.i18n.Lang) => play.api.templates.HtmlFormat.Appendable) = () => (lang) => apply()(lang)

  def ref: this.type = this

}
