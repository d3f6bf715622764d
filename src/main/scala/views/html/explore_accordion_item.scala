/*
 * Returns, unescaped, a browser-side template for one explore accordion panel that holds a subview
 * container, with <% %> blocks left for a client renderer to fill from showHeader, defaultOpen,
 * id, title and subviewID. The Scala template takes no arguments, and render and f only call
 * apply.
 */
package views.html

object explore_accordion_item extends play.templates.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.templates.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.api.templates.Template0[play.api.templates.HtmlFormat.Appendable] {

    def apply():play.api.templates.HtmlFormat.Appendable = {
        _display_ {
            {


// When showHeader is false, only the bare subview div is emitted. Inside the showHeader branch,
// (defaultOpen || !showHeader) reduces to defaultOpen, so only defaultOpen decides whether the
// panel starts open with 'in'.
Seq[Any](format.raw("""<% if (showHeader) { %>
    <div class="accordion-heading data-nav-header <%= (defaultOpen || !showHeader) ? 'data-nav-header-active' : '' %>">
        <a data-toggle="collapse" data-parent="#explore-accordion-container"
           href="#accordion-nav-collapse-<%= id %>" class="accordion-toggle"><%= title %></a>
    </div>
    <div id="accordion-nav-collapse-<%= id %>" class="accordion-body collapse <%= (defaultOpen || !showHeader) ? 'in' : '' %>">
<% } %>
    <div id="<%= subviewID %>" class="accordion-item-subview accordion-inner"></div>
<% if (showHeader) { %>
    </div>
<% } %>"""))}
        }
    }

    def render(): play.api.templates.HtmlFormat.Appendable = apply()

    def f:(() => play.api.templates.HtmlFormat.Appendable) = () => apply()

    def ref: this.type = this

}
